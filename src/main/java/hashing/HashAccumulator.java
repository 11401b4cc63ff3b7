package hashing;

/**
 * Collects double values into one hash code, in the order they are appended. 0.0 and -0.0 hash
 * alike, since the callers' equals compares doubles with ==.
 */
public class HashAccumulator {

    private int hash = 17;

    public void append(double value) {
        long bits = Double.doubleToLongBits(value == 0.0 ? 0.0 : value);
        hash = 31 * hash + (int) (bits ^ (bits >>> 32));
    }

    @Override
    public int hashCode() {
        return hash;
    }
}
