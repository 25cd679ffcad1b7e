package app.callback3;

/**
 * Listener of a number list for the chosen entry; holder is the presenter holder of the dialog whose
 * second list follows the choice.
 */
public class NumberSelectListener {
    public Object holder;

    public NumberSelectListener(Object holder) {
        this.holder = holder;
    }
}
