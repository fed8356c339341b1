package com.rendarel.android.objects;

/** One choice of the manager-question spinner; type names the question's kind. */
public class QuestionOption {

    private final int id;
    private final String name;
    private final String type;

    public QuestionOption(int id, String name, String type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
