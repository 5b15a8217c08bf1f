module JsonFormatter {
	requires java.sql;
	requires gson;
	requires java.base;
}
