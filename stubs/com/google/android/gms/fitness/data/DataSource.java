// Stand-in for Google Fit's DataSource (not served by any registry): data type, source type, stream name and app package.
package com.google.android.gms.fitness.data;

public final class DataSource {
    private final DataType dataType;
    private final int type;
    private final String streamName;
    private final String appPackage;

    private DataSource(Builder builder) {
        this.dataType = builder.dataType;
        this.type = builder.type;
        this.streamName = builder.streamName;
        this.appPackage = builder.appPackage;
    }

    /** getDataType */
    public DataType aux() {
        return dataType;
    }

    @Override
    public String toString() {
        return "DataSource{" + dataType + ", type " + type + ", " + appPackage + ":" + streamName + "}";
    }

    public static final class Builder {
        private DataType dataType;
        private int type;
        private String streamName = "";
        private String appPackage;

        /** setDataType */
        public Builder aux(DataType dataType) {
            this.dataType = dataType;
            return this;
        }

        /** setType */
        public Builder aux(int type) {
            this.type = type;
            return this;
        }

        /** setStreamName */
        public Builder aUx(String streamName) {
            this.streamName = streamName;
            return this;
        }

        /** setAppPackageName */
        public Builder Aux(String appPackage) {
            this.appPackage = appPackage;
            return this;
        }

        /** build: throws IllegalStateException without a data type. */
        public DataSource aux() {
            if (dataType == null) throw new IllegalStateException("data type must be set");
            return new DataSource(this);
        }
    }
}
