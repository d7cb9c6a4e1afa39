package app.drawable;

/** Base of the state-change animations an animated selector runs between two of its states. */
public abstract class Transition {

    public abstract void start();

    public abstract void stop();

    public void reverse() {
    }

    public boolean isReversible() {
        return false;
    }
}
