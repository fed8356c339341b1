/*
 * Builder contract with a single chainable method that sets a key id.
 */
package app.items;

public interface SimpleTextModelBuilder {
    SimpleTextModelBuilder id(CharSequence key);
}
