/*
 * Function object that maps each list item to its title string.
 */
package app.content

object ItemLabelMapper : (ListItem) -> String {
    override fun invoke(item: ListItem): String = item.title
}
