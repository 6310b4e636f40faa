/*
 * Package-private enum naming three ingredient kinds: BOOK, DUST and OTHER.
 */
package app.alchemist;

enum IngredientKind {
    BOOK, DUST, OTHER
}
