package kotlin.sequences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ResultKt;
import kotlin.collections.EmptyList;
import kotlin.collections.SetsKt;

public abstract class SequencesKt extends SetsKt {
    public static final List toList(Sequence sequence) {
        Iterator it = sequence.iterator();
        // An empty sequence returns the shared empty list and a single element returns a one-item
        // list, so neither case allocates an ArrayList.
        if (!it.hasNext()) {
            return EmptyList.INSTANCE;
        }
        Object next = it.next();
        if (!it.hasNext()) {
            return ResultKt.listOf(next);
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(next);
        while (it.hasNext()) {
            arrayList.add(it.next());
        }
        return arrayList;
    }
}
