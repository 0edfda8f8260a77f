/*
 * Extension that passes any list through the list mapper held on AdErrors.
 */
package ads.render

fun List<*>.normalize(): List<*> = AdErrors.listMapper.transform(this)
