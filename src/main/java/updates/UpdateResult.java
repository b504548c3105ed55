package updates;

/** The outcome of an update of the app's resources: a success, or a failure with its exception. */
public final class UpdateResult {

    public final boolean success;

    public final Exception error;

    private UpdateResult(boolean success, Exception error) {
        this.success = success;
        this.error = error;
    }

    public static UpdateResult success() {
        return new UpdateResult(true, null);
    }

    public static UpdateResult failure(Exception error) {
        return new UpdateResult(false, error);
    }

    public boolean isSuccess() {
        return success;
    }

    public Exception exception() {
        return error;
    }

    @Override
    public String toString() {
        return success ? "UpdateResult[success]" : "UpdateResult[failure: " + error + "]";
    }
}
