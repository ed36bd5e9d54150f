// Stand-in for Google Fit's DataSource (not served by any registry): only its data type.
package com.google.android.gms.fitness.data;

public final class DataSource {
    private final DataType dataType;

    private DataSource(DataType dataType) {
        this.dataType = dataType;
    }

    /** getDataType */
    public DataType aux() {
        return dataType;
    }

    /** Keeps the data type; ignores the rest. */
    public static final class Builder {
        private DataType dataType;

        /** setDataType */
        public Builder aux(DataType dataType) {
            this.dataType = dataType;
            return this;
        }

        /** setType */
        public Builder aux(int type) {
            return this;
        }

        /** setStreamName */
        public Builder aUx(String streamName) {
            return this;
        }

        /** setAppPackageName */
        public Builder Aux(String appPackage) {
            return this;
        }

        /** build */
        public DataSource aux() {
            return new DataSource(dataType);
        }
    }
}
