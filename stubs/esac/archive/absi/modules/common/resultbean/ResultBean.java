/*
 * Stand-in for the archive system's result module (not served by any registry): the items of
 * one type.
 */
package esac.archive.absi.modules.common.resultbean;

import java.util.ArrayList;

/**
 * The result items of one type.
 */
public class ResultBean extends ArrayList<ResultBeanItem> {

	private static final long serialVersionUID = 1L;
}
