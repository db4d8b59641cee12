package app.reflect.contract;

public interface Callbacks {
    /**
     * With no extra arguments, argumentsToUpdate is an empty array, not null.
     */
    interface ResultCallback {
        /**
         * Receives the outcome of an invocation.
         *
         * @param success whether the invocation succeeded.
         * @param result the raw result bytes.
         * @param argumentsToUpdate additional arguments.
         */
        void onResult(boolean success, byte[] result, Object... argumentsToUpdate);
    }
}
