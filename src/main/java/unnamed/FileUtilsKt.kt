package unnamed

import kotlin.io.FilesKt__UtilsKt

class FileUtilsKt private constructor() : FilesKt__UtilsKt()
