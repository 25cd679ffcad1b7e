/*
 * Turns a Class into a readable name: arrays recurse on their component type and append "[]", the
 * nested-class separator '$' becomes '.', and the short form drops the package prefix. DEFAULT is
 * one shared instance with package and outer names on and line and argument display off.
 * getClassName is static and reads none of these flags.
 */
package app.dispatch2;

public final class ClassNameFormatter {
    public static final ClassNameFormatter DEFAULT;

    public boolean showArgs;

    public boolean showLine;

    public boolean showPackage;

    public boolean showOuter;

    static {
        ClassNameFormatter classNameFormatter = new ClassNameFormatter();
        classNameFormatter.showPackage = true;
        classNameFormatter.showOuter = true;
        classNameFormatter.showLine = false;
        classNameFormatter.showArgs = false;
        DEFAULT = classNameFormatter;
        DEFAULT.showPackage = true;
        DEFAULT.showOuter = true;
        DEFAULT.showLine = false;
        DEFAULT.showArgs = false;
    }

    /**
     * For arrays the passed className is ignored and the component's getName is used, so
     * String[][] recurses twice and gives "String[][]" in short form or "java.lang.String[][]" in
     * full.
     */
    public static String getClassName(Class cls, String className, boolean shortForm) {
        if (cls == null) {
            return "ANONYMOUS";
        }
        if (cls.isArray()) {
            Class componentType = cls.getComponentType();
            StringBuffer sb = new StringBuffer();
            sb.append(getClassName(componentType,
                    componentType.getName(), shortForm));
            sb.append("[]");
            return sb.toString();
        }
        if (!shortForm) {
            // $ marks nested classes. For example, "java.util.Map$Entry" becomes
            // "java.util.Map.Entry", and "Map.Entry" when shortForm is set.
            return className.replace('$', '.');
        }
        // Short form: drop the package prefix.
        int lastIndexOf = className.lastIndexOf('.');
        if (lastIndexOf != -1) {
            className = className.substring(lastIndexOf + 1);
        }
        return className.replace('$', '.');
    }
}
