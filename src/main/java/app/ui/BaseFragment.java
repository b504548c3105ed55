/*
 * Fragment base class that ties lifecycle callbacks to private hooks, each run after the
 * superclass call: tracking starts in onResume and stops in onPause, state is cleared in onStop,
 * and resources are released in onDestroy.
 */
package app.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

  @Override
  public void onResume() {
    super.onResume();
    startTracking();
  }

  @Override
  public void onPause() {
    super.onPause();
    stopTracking();
  }

  @Override
  public void onStop() {
    super.onStop();
    this.clearState();
  }

  private void clearState() {
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    releaseResources();
  }

  private synchronized void releaseResources() {
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }

  private synchronized void startTracking () {
  }

  private synchronized void stopTracking() {
  }
}
