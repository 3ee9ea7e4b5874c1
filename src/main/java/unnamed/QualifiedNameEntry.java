/*
 * One node of a name tree, linked to its parent entry by index and to its short name by a
 * string-table index.
 */
package unnamed;

public final class QualifiedNameEntry {
    public final int parentIndex;
    public final int shortName;
    public final NameKind kind;

    // parentIndex is -1 at the top; shortName indexes the string table.
    public QualifiedNameEntry(int parentIndex, int shortName, NameKind kind) {
        this.parentIndex = parentIndex;
        this.shortName = shortName;
        this.kind = kind;
    }
}
