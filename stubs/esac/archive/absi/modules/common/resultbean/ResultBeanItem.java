/*
 * Stand-in for the archive system's result module (not served by any registry): one item of a
 * query result.
 */
package esac.archive.absi.modules.common.resultbean;

/**
 * One item of a query result.
 */
public class ResultBeanItem {
}
