/*
 * Unit-like value: the private constructor leaves INSTANCE as the only object, so identity
 * comparison is enough.
 */
package unnamed;

/**
 * 无值的结果（只有一个实例），用作不返回值的函数的返回类型
 */
public final class Getter {
    public static final Getter INSTANCE = new Getter();

    private Getter() {
    }

    @Override
    public String toString() {
        return "Getter";
    }
}
