/*
 * Immutable row and column count pair with value equality.
 */
package unnamed;

public final class CollectionInfo
{
    public final int rowCount;
    public final int columnCount;


    public CollectionInfo(int rowCount, int columnCount)
    {
        this.rowCount = rowCount;
        this.columnCount = columnCount;
    }

    @Override
    public final boolean equals(Object object)
    {
        if(this == object)
        {
            return true;
        }

        // A subclass instance can compare equal here, because instanceof is used rather than an
        // exact class check.
        if(!(object instanceof CollectionInfo))
        {
            return false;
        }

        CollectionInfo collectionInfo = (CollectionInfo) object;
        return this.rowCount == collectionInfo.rowCount && this.columnCount == collectionInfo.columnCount;
    }

    @Override
    public final int hashCode()
    {
        // Integer.hashCode returns the value itself, so 2 rows and 3 columns hash to 2 × 31 + 3 =
        // 65.
        return Integer.hashCode(this.columnCount) + (Integer.hashCode(this.rowCount) * 31);
    }


    @Override
    public final String toString()
    {
        int rowCount = this.rowCount;
        int columnCount = this.columnCount;
        return Support.concatPair("CollectionInfo(rowCount=", rowCount, ", columnCount=", columnCount, ")");
    }
}
