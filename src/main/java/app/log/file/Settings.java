/*
 * Plain mutable holder for a setting's name, title, summary and code.
 */
package app.log.file;

public final class Settings {
	
	public String name;
	public String title;
	public String summary;
	public int code;

}
