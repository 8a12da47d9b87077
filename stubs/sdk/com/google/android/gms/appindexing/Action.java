// Stand-in for the app indexing SDK's Action; nothing is indexed remotely.
package com.google.android.gms.appindexing;

public class Action {
    private final String type;
    private final Thing object;

    private Action(Builder builder) {
        this.type = builder.type;
        this.object = builder.object;
    }

    public static class Builder {
        private final String type;
        private Thing object;

        public Builder(String type) {
            this.type = type;
        }

        public Builder setObject(Thing object) {
            this.object = object;
            return this;
        }

        /**
         * Builds even when setObject was never called, unlike the app indexing library, whose
         * build throws then.
         */
        public Action build() {
            return new Action(this);
        }
    }
}
