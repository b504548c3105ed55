/*
 * FileHelper subclass whose private constructor blocks instantiation from outside the class.
 */
package content.files

class PathFacade private constructor() : FileHelper()
