package resume;

import kotlin.coroutines.Continuation;

/**
 * What a suspended call resumes.
 */
public interface ResumeHandle extends Continuation<Object> {
}
