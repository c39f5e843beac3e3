/*
 * Stand-in for the archive system's entity model (not served by any registry): an attribute of
 * an archive entity, known by its complete name.
 */
package esac.archive.absi.interfaces.common.entitymodel;

/**
 * An attribute of an archive entity.
 */
public class Attribute {

	private final String completeName;

	/**
	 * @param completeName the name that identifies the attribute
	 */
	public Attribute(String completeName) {
		this.completeName = completeName;
	}

	/**
	 * @return the name that identifies the attribute
	 */
	public String getCompleteName() {
		return completeName;
	}
}
