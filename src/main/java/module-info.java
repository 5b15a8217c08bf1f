/**
 * Declares the JsonFormatter module, which needs the java.sql module and the gson module.
 */
module JsonFormatter {
	requires java.sql;
	requires gson;
}
