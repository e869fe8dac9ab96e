package unnamed

import kotlin.collections.CollectionsKt___CollectionsKt

class ListUtilsKt private constructor() : CollectionsKt___CollectionsKt()
