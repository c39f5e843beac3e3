/*
 * Stand-in for the archive system's query module (not served by any registry): the query that a
 * combo's values come from.
 */
package esac.archive.absi.modules.common.querybean;

/**
 * A query to the archive.
 */
public class QueryBean {
}
