/*
 * Holds the directory of the test JSON files, relative to the working directory.
 */
package fenrelor;

public class Const {
    public static final String JSON_PATH = "src/main/java/json/";
}
