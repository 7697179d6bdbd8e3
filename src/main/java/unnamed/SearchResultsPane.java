/*
 * The search hits for the typed name, one "+ NAME" row each: a click adds that name to the list
 * and clears the typed text.
 */
package unnamed;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class SearchResultsPane implements Function3 {
    public final List results;
    public final Dictionary dictionary;
    public final Flag title;

    public SearchResultsPane(List results, Dictionary dictionary, Flag title, byte kind) {
        this.results = results;
        this.dictionary = dictionary;
        this.title = title;
    }

    @Override
    public Object invoke(Object modifier, Object composer, Object changed) {
        UiComposer c = (UiComposer) composer;
        Nodes.open(c, (UiModifier) modifier).policy = ColumnPolicy.DEFAULT;
        for (Object r : results) {
            SearchHit hit = (SearchHit) r;
            UiKit.textButton("+ " + hit.name, () -> {
                dictionary.add(hit.name);
                title.setValue("");
                return Unit.INSTANCE;
            }, null, 0L, c, 0, 0);
        }
        c.end(true);
        return Unit.INSTANCE;
    }
}
