/*
 * Single-method callback for advancing one setup step; SetupStepCallback implements it with
 * navigateNext(0).
 */
package app.setup.camera;

public interface SetupStep {
  void onStep();
}
