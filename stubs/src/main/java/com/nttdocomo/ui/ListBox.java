package com.nttdocomo.ui;

import java.util.ArrayList;
import java.util.List;

/** Stand-in: a list; type 2 lets several items be chosen, the others one. */
public class ListBox extends Component {

    private final int type;
    private final List<String> items = new ArrayList<>();
    private final List<Boolean> chosen = new ArrayList<>();

    public ListBox(int type) {
        this.type = type;
    }

    public void append(String item) {
        items.add(item);
        chosen.add(false);
        Display.changed();
    }

    public void select(int index) {
        if (type != 2) {
            for (int i = 0; i < chosen.size(); i++) {
                chosen.set(i, false);
            }
        }
        chosen.set(index, true);
        Display.changed();
    }

    public void deselect(int index) {
        chosen.set(index, false);
    }

    public void removeAll() {
        items.clear();
        chosen.clear();
    }

    public boolean isIndexSelected(int index) {
        return chosen.get(index);
    }

    public int getSelectedIndex() {
        return chosen.indexOf(true);
    }

    /** The user picks an item: toggles it in a multiple choice list, else selects it. */
    void choose(int index) {
        if (type == 2 && chosen.get(index)) {
            deselect(index);
        } else {
            select(index);
        }
    }

    public int getHeight() {
        return height >= 0 ? height : (font.getHeight() + 2) * Math.max(1, items.size());
    }

    String text() {
        StringBuilder b = new StringBuilder(enabled ? "list:" : "list (off):");
        for (int i = 0; i < items.size(); i++) {
            b.append(chosen.get(i) ? "  (*" : "  (").append(i).append(") ").append(items.get(i));
        }
        return b.toString();
    }
}
