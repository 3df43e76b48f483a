/*
 * Hooks a holder receives as its view attaches to or detaches from the window.
 */
package camera.list.holders;

public interface ViewLifecycleListener {
    void onAttachView();
     void onDetachView();

}
