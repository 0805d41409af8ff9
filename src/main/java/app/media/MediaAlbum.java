package app.media;

import kotlin.jvm.internal.Intrinsics;

/**
 * Value holder for an album. Equality needs both id and name to match, and hashCode mixes the same
 * two fields. For example, name hash 5 and id hash 2 give 5 + 2 * 31 = 67.
 * A null id counts as 0.
 */
public final class MediaAlbum {
    
    public final String id;
    public final String name;
    
    public MediaAlbum(String id, String name) {
        
        super();
        Intrinsics.checkNotNullParameter(name, "name");
        this.id = id;
        this.name = name;
    }
    
    @Override
    public final boolean equals(final Object other) {
        
        if(this == other) {
            
            return true;
        }
        
        if(!(other instanceof MediaAlbum)) {
            
            return false;
        }
        
        final MediaAlbum album = ((MediaAlbum)other);
        
        if(!Intrinsics.areEqual((String)id, (String)album.id)) {
            
            return false;
        }
        
        if(!Intrinsics.areEqual((String)name, (String)album.name)) {
            
            return false;
        }
        
        return true;
    }
    
    @Override
    public final int hashCode() {
        
        return name.hashCode() + ((id == null ? 0 : id.hashCode()) * (int)31);
    }
    
    @Override
    public final String toString() {
        
        return ("MediaAlbum(id=" + id + ", name=" + name + ")");
    }
}
