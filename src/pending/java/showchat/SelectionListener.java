package showchat;

public interface SelectionListener {
}
