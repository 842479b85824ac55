package gg.telveno.dictionarygg;

/**
 * One entry of a dictionary table: the word and its definition, an HTML fragment.
 */
public class QuizObject {

    private final String word;
    private final String definition;

    /**
     * Both values are set once here; either is null when the table's column holds NULL.
     */
    public QuizObject(final String word, final String definition) {
        this.word = word;
        this.definition = definition;
    }

    public String getWord() {
        return word;
    }

    public String getDefinition() {
        return definition;
    }
}
