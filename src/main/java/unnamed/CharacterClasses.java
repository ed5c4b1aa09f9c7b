/*
 * Fills five class templates, one variant each, named by class number.
 */
package unnamed;

/**
 * Class names, templates[class 0..4][variant].
 */
final class CharacterClasses {
    public static int variant;
    public static CharacterClasses[][] templates = new CharacterClasses[5][1];
    public String name;

    static {
        for (int i = 0; i < templates.length; ++i) {
            templates[i][0] = new CharacterClasses();
            // E.g. class 0 is named "Phái 1".
            templates[i][0].name = "Phái " + (i + 1);
        }
    }
}
