/* The display form of a name in the app's messages: the text normaliser's format. */
package unnamed

typealias StringFormat = TextNormalizer
