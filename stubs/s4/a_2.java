package s4;

/** Stand-in for the maker's picture-select library (not served): keeps the flag it is given. */
public class a_2 {
    private static boolean flag;

    public static void c(boolean value) {
        flag = value;
    }
}
