/*
 * Tests of a binary arch-info reader, a name table that joins a string table with qualified-name
 * entries, a signature table filled through addFunction, a lookup that remembers each nullability
 * state it computes, and a list view over regex groups. Each case builds its subject through its
 * own Slot constructor or static method and checks it by assertions alone.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import org.junit.Test;

public class NamesTest {
    @Test
    public void readsArchInfoAndRejectsUnknownId() throws Exception {
        // The layout is one id byte, then a two-byte big-endian count, then each string as a
        // two-byte length followed by its bytes. Here that reads as id 3, two strings, "a" and
        // "bc".
        byte[] bytes = {3, 0, 2, 0, 1, 'a', 0, 2, 'b', 'c'};
        Slot info = Slot.readArchInfo(new ByteArrayInputStream(bytes));
        assertEquals("x86_64", info.first);
        assertEquals(Arrays.asList("a", "bc"), info.second);
        // The returned list is unmodifiable.
        assertThrows(UnsupportedOperationException.class, () -> ((List) info.second).add("d"));
        IllegalStateException e = assertThrows(IllegalStateException.class,
                () -> Slot.readArchInfo(new ByteArrayInputStream(new byte[] {9})));
        assertEquals("Unrecognized arch id: 9", e.getMessage());
    }

    @Test
    public void nameTableJoinsPackagesAndClasses() {
        // Each entry is parent index, string index and kind. Entry 3 walks up through 2, 1 and 0:
        // packages are joined with "/" and nested classes with ".", which gives a/b/C.D. Entry 5
        // is a local "L" whose parent is the top-level class C at index 4.
        NameTable table = new Slot(new StringTable(Arrays.asList("a", "b", "C", "D", "L")),
                new QualifiedNameTable(Arrays.asList(
                        new QualifiedNameEntry(-1, 0, NameKind.PACKAGE),
                        new QualifiedNameEntry(0, 1, NameKind.PACKAGE),
                        new QualifiedNameEntry(1, 2, NameKind.CLASS),
                        new QualifiedNameEntry(2, 3, NameKind.CLASS),
                        new QualifiedNameEntry(-1, 2, NameKind.CLASS),
                        new QualifiedNameEntry(4, 4, NameKind.LOCAL))));
        assertEquals("D", table.getString(3));
        assertEquals("a/b/C.D", table.getQualifiedName(3));
        assertFalse(table.isLocalName(3));
        assertEquals("C.L", table.getQualifiedName(5));
        assertTrue(table.isLocalName(5));
    }

    @Test
    public void addFunctionKeysSignatures() {
        SignatureTable table = new SignatureTable();
        Slot slot = new Slot("a/B", 0, table);
        TypeInfo text = new TypeInfo();
        TypeInfo flag = new TypeInfo();
        slot.addFunction("f", "()V", b -> ((SignatureBuilder) b).qualifiers = "old");
        // The second call uses the same key and a builder that sets nothing, so it replaces the
        // first signature: qualifiers end up null.
        slot.addFunction("f", "()V", b -> null);
        Function1 fill = o -> {
            SignatureBuilder b = (SignatureBuilder) o;
            b.parameters.add(new Pair("java/lang/String", text));
            b.parameters.add(new Pair("I", null));
            b.returnType = new Pair("Z", flag);
            b.qualifiers = "q";
            return null;
        };
        slot.addFunction("g", "(Ljava/lang/String;I)Z", fill);
        // Each key is the class name, a dot, the method name and the descriptor. Keys are listed
        // in the order they were first added.
        assertEquals(Arrays.asList("a/B.f()V", "a/B.g(Ljava/lang/String;I)Z"), List.copyOf(table.signatures.keySet()));
        MethodSignature f = (MethodSignature) table.signatures.get("a/B.f()V");
        assertNull(f.returnInfo);
        assertTrue(f.parameterInfos.isEmpty());
        assertNull(f.qualifiers);
        MethodSignature g = (MethodSignature) table.signatures.get("a/B.g(Ljava/lang/String;I)Z");
        assertSame(flag, g.returnInfo);
        // The parameter list keeps the null info given for I.
        assertEquals(Arrays.asList(text, null), g.parameterInfos);
        assertEquals("q", g.qualifiers);
    }

    @Test
    public void nullabilityLookupComputesEachNameOnce() {
        Map states = new HashMap();
        states.put("x", "strict");
        Function1 lookup = (Function1) new Slot(states).second;
        assertEquals("strict", lookup.invoke("x"));
        assertNull(lookup.invoke("y"));
        // Changing the map has no effect afterwards. Both the computed "strict" and the computed
        // null are cached per name.
        states.put("x", "warn");
        states.put("y", "warn");
        assertEquals("strict", lookup.invoke("x"));
        assertNull(lookup.invoke("y"));
    }

    @Test
    public void listViewReadsMissingGroupAsEmpty() {
        Matcher m = Pattern.compile("(a)(b)?").matcher("a");
        assertTrue(m.matches());
        Slot slot = new Slot(m, "a");
        // Group 0 and group 1 are both "a". Group 2 did not take part in the match and reads as
        // "". The view is built once and returned again on later calls.
        assertEquals(Arrays.asList("a", "a", ""), slot.listView());
        assertSame(slot.listView(), slot.listView());
    }
}
