package app.storytelling.util;

import android.os.AsyncTask;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Default implementation of an {@link AsyncTask}.
 *
 * @param <Params>   the type of the parameters sent to the task upon execution.
 * @param <Progress> the type of the progress units published during the background computation.
 * @param <Result>   the type of the result of the background computation.
 */
public abstract class BaseAsyncTask<Params, Progress, Result>
    extends AsyncTask<Params, Progress, Result> {

  private static final Logger LOG = LoggerFactory.getLogger(BaseAsyncTask.class);

  /**
   * Set on the background thread and read in onPostExecute. A non-null value routes to onError
   * instead of onSuccess.
   */
  private Exception error;

  /**
   * Override this method to perform a computation on a background thread.
   *
   * @param params the parameters of the task
   * @return a result
   * @throws IOException               if the computation encounters a network or file error.
   * @throws NoSuchAlgorithmException  if the computation encounters an algorithm error.
   */
  protected abstract Result runInBackground(final Params... params)
      throws IOException, NoSuchAlgorithmException;

  /**
   * This method is invoked on the UI thread after a successful asynchronous operation.
   *
   * @param result result of the task
   */
  protected void onSuccess(final Result result) {
  }

  /**
   * This method is invoked on the UI thread if an exception is encountered.
   *
   * @param exception the exception
   */
  protected void onError(final Exception exception) {
    LOG.error(exception.getMessage(), exception);
  }

  /**
   * This method is invoked on the background thread if an interrupt exception is encountered
   * during the asynchronous operation.
   *
   * @param exception The exception thrown during the operation
   */
  protected void onInterrupted(final Exception exception) {
    this.onError(exception);
  }

  /**
   * This method is invoked on the UI thread after the asynchronous operation, whether it
   * succeeded or not.
   */
  protected void onFinally() {
  }

  @Override
  protected final Result doInBackground(final Params... params) {
    Result result = null;
    try {
      result = this.runInBackground(params);
    } catch (final Exception exception) {
      error = exception;
      // Only InterruptedException gets this extra callback, and it runs on the background thread.
      // error is still set, so onPostExecute calls onError as well.
      if (exception instanceof InterruptedException) {
        this.onInterrupted(exception);
      }
    }
    return result;
  }

  @Override
  protected final void onPostExecute(final Result result) {
    // onFinally runs even if onSuccess or onError throws.
    try {
      if (error == null) {
        onSuccess(result);
      } else {
        onError(error);
      }
    } finally {
      this.onFinally();
    }
  }
}
