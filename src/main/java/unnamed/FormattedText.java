/*
 * Text value holding a string and a sanitized flag. toString quotes the text through Quoter only
 * when sanitized is set.
 */
package unnamed;

public final class FormattedText extends TextValue
{
    public final boolean sanitized;
    public final String text;


    public FormattedText(String string, boolean sanitized)
    {
        string.getClass();
        this.sanitized = sanitized;
        this.text = string.toString();
    }


    @Override
    public final String getText()
    {
        return this.text;
    }

    @Override
    public final boolean equals(Object object)
    {
        // Equality requires the exact same class, the same flag and equal text, so subclasses
        // never compare equal.
        return this == object || object != null &&
            FormattedText.class.equals(object.getClass()) &&
            this.sanitized == ((FormattedText) object).sanitized &&
            UiKit.areEqual(this.text, ((FormattedText) object).text);
    }

    @Override
    public final int hashCode()
    {
        // The hash is text.hashCode() + 31 × the flag's hash, consistent with equals.
        int hashCode = Boolean.hashCode(this.sanitized);
        return this.text.hashCode() + hashCode * 31;
    }


    @Override
    public final String toString()
    {
        String string = this.text;
        if(this.sanitized) {
            StringBuilder sb = new StringBuilder();
            Quoter.appendQuoted(sb, string);
            string = sb.toString();
        }
        return string;
    }
}
