/*
 * Declares a factory that creates a DataSource for a given integer data type.
 */
package media.source;

import datasource.DataSource;

public abstract interface SourceFactory {
    public abstract DataSource createDataSource(int dataType);
}
