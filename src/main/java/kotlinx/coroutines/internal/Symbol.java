package kotlinx.coroutines.internal;

import android.util.Log;

import com.android.billingclient.api.zzch;
import com.mikepenz.aboutlibraries.Libs;
import com.mikepenz.aboutlibraries.Libs$Builder$build$$inlined$sortedBy$1;
import com.mikepenz.aboutlibraries.entity.License;
import com.mikepenz.aboutlibraries.util.AndroidParserKt$parseData$libraries$1;

import java.util.LinkedHashMap;
import java.util.List;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt___CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt___MapsJvmKt;
import kotlin.io.CloseableKt;

import org.json.JSONObject;

/**
 * One class serves several roles chosen by classId. toString brackets the value only when classId
 * is 0, which is what the String constructor sets.
 */
public final class Symbol {
    public final int classId;
    public String symbol;

    public Symbol() {
        this.classId = 7;
    }

    public Symbol(int i) {
        this.classId = i;
    }

    public final Libs build() {
        zzch result;
        String jsonStr = this.symbol;
        // A missing JSON string throws here. Any failure after this point is only logged and gives
        // empty libraries and licenses instead of an exception.
        if (jsonStr == null) {
            throw new IllegalStateException("Please provide the required library data via the available APIs.\nDepending on the platform this can be done for example via `LibsBuilder().withJson()`.\nFor Android there exists an `LibsBuilder.withContext()`, automatically loading the `aboutlibraries.json` file from the `raw` resources folder.\nWhen using compose or other parent modules, please check their corresponding APIs.");
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            List<License> licenses = ResultKt.forEachObject(jsonObj.getJSONObject("licenses"));
            Iterable licenseList = licenses;
            // Map capacity follows the license count and never drops below 16. An Iterable that is
            // not a Collection counts as 10.
            int capacity = MapsKt___MapsJvmKt.collectionSizeOrDefault(licenseList, 10);
            int capacity2 = ResultKt.mapCapacity(capacity);
            int i = 16;
            if (capacity2 > 16) {
                i = capacity2;
            }
            // licenses indexed by hash, used to resolve each library's licenses
            LinkedHashMap licensesByHash = new LinkedHashMap(i);
            // If two licenses share a hash, the later one replaces the earlier in the map, while
            // the licenses list still holds both.
            for (Object element : licenseList) {
                LinkedHashMap linkedHashMap = licensesByHash;
                Object license = (License) element;
                linkedHashMap.put(((License) license).hash, license);
            }
            // The map must be complete before this call, because the library parser is handed it.
            List libraries = ResultKt.forEachObject(jsonObj.getJSONArray("libraries"), new AndroidParserKt$parseData$libraries$1(0, licensesByHash));
            result = new zzch(libraries, licenses);
        } catch (Throwable e) {
            Log.e("AboutLibraries", "Failed to parse the meta data *.json file: " + e);
            EmptyList emptyList = EmptyList.INSTANCE;
            result = new zzch(emptyList, emptyList);
        }
        // The pair's fields are read back in the order they were passed: libraries first, then
        // licenses.
        List libraries2 = (List) result.zzb_2;
        List<License> licenses2 = (List) result.zzc;
        // Libraries are returned sorted and immutable, and licenses as an immutable set.
        List sorted = (List) CollectionsKt___CollectionsKt.sortedWith(libraries2, new Libs$Builder$build$$inlined$sortedBy$1());
        List libs = CloseableKt.toImmutableList(sorted);
        return new Libs(libs, CloseableKt.toImmutableSet(licenses2));
    }

    public final String getPurchaseToken() {
        switch (this.classId) {
            case 2:
                return this.symbol;
            default:
                return this.symbol;
        }
    }

    public Symbol(Symbol symbol) {
        this.classId = 6;
        this.symbol = symbol.symbol;
    }

    @Override
    public final String toString() {
        switch (this.classId) {
            case 0:
                StringBuilder sb = new StringBuilder();
                sb.append('<');
                sb.append(this.symbol);
                sb.append('>');
                return sb.toString();
            default:
                return super.toString();
        }
    }

    public Symbol(String str) {
        this.classId = 0;
        this.symbol = str;
    }
}
