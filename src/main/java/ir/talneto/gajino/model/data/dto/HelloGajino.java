/*
 * Holds a done flag and a wait duration, compared by value.
 */
package ir.talneto.gajino.model.data.dto;

public class HelloGajino {
    private boolean done;
    private int waitDuration;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is compared, so an instance of a subclass never equals a HelloGajino.
        if (o == null || getClass() != o.getClass()) return false;
        HelloGajino that = (HelloGajino) o;
        return done == that.done &&
                waitDuration == that.waitDuration;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares; done=true with waitDuration=3 gives
        // 31*1+3 = 34.
        int result = done ? 1 : 0;
        result = 31 * result + waitDuration;
        return result;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public int getWaitDuration() {
        return waitDuration;
    }

    public void setWaitDuration(int waitDuration) {
        this.waitDuration = waitDuration;
    }
}
