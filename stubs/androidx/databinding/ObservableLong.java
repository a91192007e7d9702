// Stand-in for androidx.databinding.ObservableLong: a long that notifies when it changes.
package androidx.databinding;

public class ObservableLong extends BaseObservable {
    private long value;

    public ObservableLong(long value) {
        this.value = value;
    }

    public long get() {
        return value;
    }

    public void set(long value) {
        if (this.value != value) {
            this.value = value;
            notifyChange();
        }
    }
}
