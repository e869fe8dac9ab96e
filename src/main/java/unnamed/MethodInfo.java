/*
 * Plain holder with public fields describing a method: its code, label, return type, name and
 * owner type.
 */
package unnamed;

public class MethodInfo {
    public int code;
    public String label;
    public Class<?> returnType;
    public String methodName;
    public Class<?> ownerType;
}
