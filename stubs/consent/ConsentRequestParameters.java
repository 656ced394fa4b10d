// Stand-in for the consent SDK's request parameters (not rebuilt here), passed to
// ConsentInformation.requestConsentInfoUpdate. It carries nothing.
package consent;

public final class ConsentRequestParameters {
}
