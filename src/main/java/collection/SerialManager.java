package collection;

import java.util.HashMap;

/** Values kept by their position in a list: the help list's expanded categories. */
public class SerialManager<T> {
    private final HashMap<Integer, T> values = new HashMap<>();

    public T get(int position) {
        return values.get(position);
    }

    public void put(int position, T value) {
        values.put(position, value);
    }

    public void remove(int position) {
        values.remove(position);
    }

    public void clear() {
        values.clear();
    }
}
