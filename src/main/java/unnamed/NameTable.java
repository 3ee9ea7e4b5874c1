/*
 * Index-based name lookup: plain strings, qualified names and a local-name test.
 */
package unnamed;

public interface NameTable {
    String getString(int i);

    String getQualifiedName(int i);

    boolean isLocalName(int i);
}
