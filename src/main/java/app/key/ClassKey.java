package app.key;

/**
 * A cache key made of up to three classes (null where one is not given); equal when all three
 * are the same.
 */
public final class ClassKey {
    public final Class<?> first;
    public final Class<?> second;
    public final Class<?> third;

    public ClassKey(Class<?> first, Class<?> second, Class<?> third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ClassKey)) {
            return false;
        }
        ClassKey other = (ClassKey) o;
        return first == other.first && second == other.second && third == other.third;
    }

    @Override
    public int hashCode() {
        int result = first != null ? first.hashCode() : 0;
        result = 31 * result + (second != null ? second.hashCode() : 0);
        return 31 * result + (third != null ? third.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ClassKey{first=" + first + ", second=" + second + ", third=" + third + '}';
    }
}
