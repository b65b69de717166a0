/*
 * An IQProvider that also reports the element name and namespace ProviderRegistry uses for its
 * key.
 */
package unnamed;

import org.jivesoftware.smack.provider.IQProvider;

public interface NamedIqProvider extends IQProvider {
	public String getElementName();

	public String getNamespace();
}
